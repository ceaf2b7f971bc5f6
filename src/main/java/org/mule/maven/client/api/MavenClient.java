/*
 * Declares how bundles and artifacts are resolved and how POM models are read for one Maven
 * configuration. Several overloads are defaults that forward to an abstract form. They pass empty
 * for any missing Optional argument and false for the provided-scope flag, so an implementer
 * writes only the abstract methods.
 */
package org.mule.maven.client.api;

import static java.util.Optional.empty;

import java.io.File;
import java.util.List;
import java.util.Optional;

import org.apache.maven.model.Model;
import org.mule.maven.client.api.model.*;

public interface MavenClient {

  VersionRangeResult resolveVersionRange(BundleDescriptor bundleDescriptor);

  /**
   * Forwards with no local-repository override and no reactor resolver.
   */
  default List<BundleDependency> resolvePluginBundleDescriptorsDependencies(List<BundleDescriptor> bundleDescriptors) {
    return resolveArtifactDependencies(bundleDescriptors, empty(), empty());
  }

  List<BundleDependency> resolveBundleDescriptorDependencies(boolean includeTestDependencies, boolean includeProvidedDependencies,
      BundleDescriptor bundleDescriptor);

  default List<BundleDependency> resolveBundleDescriptorDependencies(boolean includeTestDependencies,
      BundleDescriptor bundleDescriptor) {
    return resolveBundleDescriptorDependencies(includeTestDependencies, false, bundleDescriptor);
  }

  BundleDependency resolveBundleDescriptor(BundleDescriptor bundleDescriptor);

  /**
   * Any Optional may be empty. In the shown implementation, an empty local repository falls back
   * to the configured one, and an empty reactor resolver means the session gets no workspace
   * reader.
   */
  List<BundleDependency> resolveArtifactDependencies(File artifactFile, boolean includeTestDependencies,
      boolean includeProvidedDependencies, Optional<File> localRepositoryLocationSupplier,
      Optional<MavenReactorResolver> mavenReactorResolver, Optional<File> temporaryFolder);

  default List<BundleDependency> resolveArtifactDependencies(File artifactFile, boolean includeTestDependencies,
      boolean includeProvidedDependencies, Optional<File> localRepositoryLocationSupplier, Optional<File> temporaryFolder) {
    return resolveArtifactDependencies(artifactFile, includeTestDependencies, includeProvidedDependencies,
        localRepositoryLocationSupplier, empty(), temporaryFolder);
  }

  List<BundleDependency> resolveArtifactDependencies(List<BundleDescriptor> dependencies,
      Optional<File> localRepositoryLocationSupplier, Optional<MavenReactorResolver> mavenReactorResolver);

  /**
   * Returns the POM as written, without inheritance or defaults; the tests find no build section
   * in it.
   */
  Model getRawPomModel(File artifactFile);

  MavenConfiguration getMavenConfiguration();

  Model getEffectiveModel(File artifactFile, Optional<File> temporaryFolder);
}
