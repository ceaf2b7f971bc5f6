/*
 * Implements MavenClientProvider by delegating to one MuleMavenClientProvider held in a field.
 * createMavenClient asks that provider for a client, casts it to MuleMavenClient and wraps it in
 * an anonymous MavenClient whose methods each forward to the wrapped client. On the way in, bundle
 * descriptors pass through BundleUtils.descriptorFrom1x or descriptorsFrom1x. On the way out,
 * dependency results pass through dependencyTo1x or dependenciesTo1x, while files, flags,
 * optionals, models and configuration go through untouched. The three supplier factory getters
 * return the delegate's factories directly.
 */
package org.mule.maven.client.adapter1x;

import java.io.File;
import java.util.List;
import java.util.Optional;

import org.apache.maven.model.Model;
import org.mule.maven.client.api.LocalRepositorySupplierFactory;
import org.mule.maven.client.api.MavenClient;
import org.mule.maven.client.api.MavenClientProvider;
import org.mule.maven.client.api.MavenReactorResolver;
import org.mule.maven.client.api.PomFileSupplierFactory;
import org.mule.maven.client.api.SettingsSupplierFactory;
import org.mule.maven.client.api.VersionRangeResult;
import org.mule.maven.client.api.model.BundleDependency;
import org.mule.maven.client.api.model.BundleDescriptor;
import org.mule.maven.client.api.model.MavenConfiguration;
import org.mule.maven.client.internal.MuleMavenClient;
import org.mule.maven.client.internal.MuleMavenClientProvider;

/**
 * Helper class for implementing {@link MavenClientProvider}
 */
public class MavenClientProviderAdapter implements MavenClientProvider {

  /**
   * Created once per adapter, so every client built by createMavenClient and every supplier
   * factory returned below comes from this same instance.
   */
  private final MuleMavenClientProvider adaptedProvider = new MuleMavenClientProvider();

  @Override
  public MavenClient createMavenClient(MavenConfiguration mavenConfiguration) {
    // The cast assumes the delegate returns a MuleMavenClient; any other client type fails here
    // with a ClassCastException, before a wrapper exists. This captured client is shared by all
    // methods of the wrapper returned next.
    MuleMavenClient mavenClient = (MuleMavenClient) adaptedProvider.createMavenClient(mavenConfiguration);
    // Each call on this wrapper goes straight to the captured client, so the wrapper holds no
    // state of its own and differs from the client only in the BundleUtils passes on descriptors
    // and dependencies.
    return new MavenClient() {
      @Override
      public VersionRangeResult resolveVersionRange(BundleDescriptor bundleDescriptor) {
        // Only the argument is passed through BundleUtils; the VersionRangeResult comes back from
        // the wrapped client unchanged.
        return mavenClient.resolveVersionRange(BundleUtils.descriptorFrom1x(bundleDescriptor));
      }

      @Override
      public List<BundleDependency> resolvePluginBundleDescriptorsDependencies(List<BundleDescriptor> bundleDescriptors) {
        // The whole list is handed to descriptorsFrom1x in one call and the returned list to
        // dependenciesTo1x, so element-level handling, including empty lists, is left to
        // BundleUtils.
        return BundleUtils
            .dependenciesTo1x(mavenClient.resolvePluginBundleDescriptorsDependencies(BundleUtils.descriptorsFrom1x(bundleDescriptors)));
      }

      @Override
      public List<BundleDependency> resolveBundleDescriptorDependencies(boolean includeTestDependencies,
                                                                        boolean includeProvidedDependencies,
                                                                        BundleDescriptor bundleDescriptor) {
        return BundleUtils.dependenciesTo1x(mavenClient.resolveBundleDescriptorDependencies(includeTestDependencies,
                                                                                            includeProvidedDependencies,
                                                                                            BundleUtils
                                                                                                .descriptorFrom1x(bundleDescriptor)));
      }

      @Override
      public List<BundleDependency> resolveBundleDescriptorDependencies(boolean includeTestDependencies,
                                                                        BundleDescriptor bundleDescriptor) {
        // This overload, which has no provided flag, maps to the wrapped client's matching
        // two-argument overload rather than supplying a default for that flag here.
        return BundleUtils.dependenciesTo1x(mavenClient.resolveBundleDescriptorDependencies(includeTestDependencies,
                                                                                            BundleUtils
                                                                                                .descriptorFrom1x(bundleDescriptor)));
      }

      @Override
      public BundleDependency resolveBundleDescriptor(BundleDescriptor bundleDescriptor) {
        // This single-value form uses dependencyTo1x instead of dependenciesTo1x because the
        // wrapped client returns one dependency.
        return BundleUtils.dependencyTo1x(mavenClient.resolveBundleDescriptor(BundleUtils.descriptorFrom1x(bundleDescriptor)));
      }

      @Override
      public List<BundleDependency> resolveArtifactDependencies(File artifactFile, boolean includeTestDependencies,
                                                                boolean includeProvidedDependencies,
                                                                Optional<File> localRepositoryLocationSupplier,
                                                                Optional<MavenReactorResolver> mavenReactorResolver,
                                                                Optional<File> temporaryFolder) {
        // Here the inputs are plain files, flags and optionals, so they are forwarded as given and
        // only the returned list goes through dependenciesTo1x.
        return BundleUtils.dependenciesTo1x(mavenClient.resolveArtifactDependencies(artifactFile, includeTestDependencies,
                                                                                    includeProvidedDependencies,
                                                                                    localRepositoryLocationSupplier,
                                                                                    mavenReactorResolver, temporaryFolder));
      }

      @Override
      public List<BundleDependency> resolveArtifactDependencies(File artifactFile, boolean includeTestDependencies,
                                                                boolean includeProvidedDependencies,
                                                                Optional<File> localRepositoryLocationSupplier,
                                                                Optional<File> temporaryFolder) {
        // Same as the overload above but without the reactor resolver; the wrapped client's own
        // overload decides what happens when none is given.
        return BundleUtils.dependenciesTo1x(mavenClient.resolveArtifactDependencies(artifactFile, includeTestDependencies,
                                                                                    includeProvidedDependencies,
                                                                                    localRepositoryLocationSupplier,
                                                                                    temporaryFolder));
      }

      @Override
      public List<BundleDependency> resolveArtifactDependencies(List<BundleDescriptor> dependencies,
                                                                Optional<File> localRepositoryLocationSupplier,
                                                                Optional<MavenReactorResolver> mavenReactorResolver) {
        // Mixes both passes: the descriptor list goes through descriptorsFrom1x while the two
        // optionals are forwarded unchanged.
        return BundleUtils.dependenciesTo1x(mavenClient.resolveArtifactDependencies(BundleUtils.descriptorsFrom1x(dependencies),
                                                                                    localRepositoryLocationSupplier,
                                                                                    mavenReactorResolver));
      }

      @Override
      public Model getRawPomModel(File artifactFile) {
        // The model and configuration methods need no BundleUtils pass, since the Maven Model type
        // is the same on both sides and is returned as-is.
        return mavenClient.getRawPomModel(artifactFile);
      }

      @Override
      public MavenConfiguration getMavenConfiguration() {
        return mavenClient.getMavenConfiguration();
      }

      @Override
      public Model getEffectiveModel(File artifactFile, Optional<File> temporaryFolder) {
        // temporaryFolder is forwarded untouched, so whether an empty optional is allowed is
        // decided by the wrapped client.
        return mavenClient.getEffectiveModel(artifactFile, temporaryFolder);
      }

    };

  }

  @Override
  public PomFileSupplierFactory getPomFileSuppliers() {
    // Supplier factories are not wrapped, so callers get the delegate's objects directly.
    return adaptedProvider.getPomFileSuppliers();
  }

  @Override
  public LocalRepositorySupplierFactory getLocalRepositorySuppliers() {
    return adaptedProvider.getLocalRepositorySuppliers();
  }

  @Override
  public SettingsSupplierFactory getSettingsSupplierFactory() {
    return adaptedProvider.getSettingsSupplierFactory();
  }
}
