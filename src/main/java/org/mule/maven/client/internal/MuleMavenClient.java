/*
 * Implements the client on Maven Resolver. Each resolving call opens a new session, builds a
 * request against the configured remote repositories and runs it on the shared repository system.
 * It then maps the resulting artifacts back to bundle dependencies that carry file URIs. Calls
 * that start from a POM first build the effective model and turn its dependencies into resolver
 * dependencies. Every failure from the resolver or the model builder surfaces as
 * IllegalStateException.
 */
package org.mule.maven.client.internal;

import static java.util.Optional.empty;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Callable;

import org.apache.maven.model.Model;
import org.apache.maven.model.building.*;
import org.apache.maven.repository.internal.MavenRepositorySystemUtils;
import org.eclipse.aether.*;
import org.eclipse.aether.artifact.*;
import org.eclipse.aether.collection.CollectRequest;
import org.eclipse.aether.graph.Dependency;
import org.eclipse.aether.repository.LocalRepository;
import org.eclipse.aether.resolution.*;
import org.eclipse.aether.supplier.RepositorySystemSupplier;
import org.eclipse.aether.util.filter.ScopeDependencyFilter;
import org.mule.maven.client.api.*;
import org.mule.maven.client.api.VersionRangeResult;
import org.mule.maven.client.api.model.*;

public class MuleMavenClient implements MavenClient {

  /**
   * Built once per client and shared by all calls; only the sessions change from call to call.
   */
  private final RepositorySystem repositorySystem = new RepositorySystemSupplier().get();
  private final ModelBuilder modelBuilder = new DefaultModelBuilderFactory().newInstance();
  private final MavenConfiguration mavenConfiguration;

  public MuleMavenClient(MavenConfiguration mavenConfiguration) {
    this.mavenConfiguration = mavenConfiguration;
  }

  @Override
  public VersionRangeResult resolveVersionRange(BundleDescriptor bundleDescriptor) {
    // Versions become strings before the method returns, and the result is a lambda over that
    // fixed list, so later reads do no resolution.
    List<String> versions = call(() -> repositorySystem.resolveVersionRange(session(empty(), empty()),
        new VersionRangeRequest(artifact(bundleDescriptor), mavenConfiguration.remoteRepositories(), null))).getVersions()
        .stream().map(Object::toString).toList();
    return () -> versions;
  }

  @Override
  public BundleDependency resolveBundleDescriptor(BundleDescriptor bundleDescriptor) {
    // Resolves only the artifact itself, not its dependencies.
    return dependency(call(() -> repositorySystem.resolveArtifact(session(empty(), empty()),
        new ArtifactRequest(artifact(bundleDescriptor), mavenConfiguration.remoteRepositories(), null))).getArtifact());
  }

  @Override
  public List<BundleDependency> resolveBundleDescriptorDependencies(boolean includeTestDependencies,
      boolean includeProvidedDependencies, BundleDescriptor bundleDescriptor) {
    RepositorySystemSession session = session(empty(), empty());
    ArtifactDescriptorResult descriptor = call(() -> repositorySystem.readArtifactDescriptor(session,
        new ArtifactDescriptorRequest(artifact(bundleDescriptor), mavenConfiguration.remoteRepositories(), null)));
    // Only the descriptor's dependencies are resolved, so the artifact itself is absent from the
    // result. For example, junit 4.13.2 with both flags false yields just hamcrest-core.
    return resolve(session, descriptor.getDependencies(), includeTestDependencies, includeProvidedDependencies);
  }

  @Override
  public List<BundleDependency> resolveArtifactDependencies(File artifactFile, boolean includeTestDependencies,
      boolean includeProvidedDependencies, Optional<File> localRepositoryLocationSupplier,
      Optional<MavenReactorResolver> mavenReactorResolver, Optional<File> temporaryFolder) {
    // Each dependency keeps its declared scope so that resolve can filter on it. DefaultArtifact
    // takes the classifier before the type, and the type fills the extension slot.
    List<Dependency> dependencies = getEffectiveModel(artifactFile, temporaryFolder).getDependencies().stream()
        .map(dependency -> new Dependency(new DefaultArtifact(dependency.getGroupId(), dependency.getArtifactId(),
            dependency.getClassifier(), dependency.getType(), dependency.getVersion()), dependency.getScope())).toList();
    return resolve(session(localRepositoryLocationSupplier, mavenReactorResolver), dependencies, includeTestDependencies,
        includeProvidedDependencies);
  }

  @Override
  public List<BundleDependency> resolveArtifactDependencies(List<BundleDescriptor> dependencies,
      Optional<File> localRepositoryLocationSupplier, Optional<MavenReactorResolver> mavenReactorResolver) {
    // Each descriptor is given compile scope and both flags are true, so the scope filter excludes
    // nothing. For example, [junit] yields junit and then hamcrest-core.
    return resolve(session(localRepositoryLocationSupplier, mavenReactorResolver),
        dependencies.stream().map(descriptor -> new Dependency(artifact(descriptor), "compile")).toList(), true, true);
  }

  @Override
  public Model getRawPomModel(File artifactFile) {
    return buildModel(artifactFile).getRawModel();
  }

  @Override
  public MavenConfiguration getMavenConfiguration() {
    return mavenConfiguration;
  }

  @Override
  public Model getEffectiveModel(File artifactFile, Optional<File> temporaryFolder) {
    return buildModel(artifactFile).getEffectiveModel();
  }

  private ModelBuildingResult buildModel(File artifactFile) {
    // A directory is read through its pom.xml, so new File(".") and new File("pom.xml") name the
    // same POM. System properties are passed in for interpolation.
    ModelBuildingRequest request = new DefaultModelBuildingRequest().setSystemProperties(System.getProperties())
        .setPomFile(artifactFile.isDirectory() ? new File(artifactFile, "pom.xml") : artifactFile);
    return call(() -> modelBuilder.build(request));
  }

  private RepositorySystemSession session(Optional<File> localRepositoryLocation, Optional<MavenReactorResolver> mavenReactorResolver) {
    DefaultRepositorySystemSession session = MavenRepositorySystemUtils.newSession();
    // A location given for this call overrides the configured local repository, which is used only
    // when the Optional is empty.
    File localRepository = localRepositoryLocation.orElse(mavenConfiguration.localMavenRepositoryLocation());
    session.setLocalRepositoryManager(repositorySystem.newLocalRepositoryManager(session, new LocalRepository(localRepository)));
    session.setSystemProperties(System.getProperties());
    session.setWorkspaceReader(mavenReactorResolver.orElse(null));
    return session;
  }

  private List<BundleDependency> resolve(RepositorySystemSession session, List<Dependency> dependencies,
      boolean includeTestDependencies, boolean includeProvidedDependencies) {
    // A true flag puts null in its slot instead of the scope name, so only scopes whose flag is
    // false are named. For example, (false, true) gives [test, null].
    List<String> excludedScopes =
        Arrays.asList(includeTestDependencies ? null : "test", includeProvidedDependencies ? null : "provided");
    // The dependencies are collected as direct dependencies with no root artifact, using the
    // configured remote repositories, and the scope filter then applies to the resolution.
    DependencyRequest request = new DependencyRequest(new CollectRequest(dependencies, null, mavenConfiguration.remoteRepositories()),
        new ScopeDependencyFilter(null, excludedScopes));
    return call(() -> repositorySystem.resolveDependencies(session, request)).getArtifactResults().stream()
        .map(result -> dependency(result.getArtifact())).toList();
  }

  private static Artifact artifact(BundleDescriptor descriptor) {
    return new DefaultArtifact(descriptor.groupId(), descriptor.artifactId(), descriptor.classifier(), descriptor.type(),
        descriptor.version());
  }

  private static BundleDependency dependency(Artifact artifact) {
    // The artifact's extension fills the descriptor's type slot, and the URI comes from the
    // resolved file.
    return new BundleDependency(new BundleDescriptor(artifact.getGroupId(), artifact.getArtifactId(), artifact.getVersion(),
        artifact.getExtension(), artifact.getClassifier()), artifact.getFile().toURI());
  }

  /**
   * Lets the lambdas throw checked resolver and model-building exceptions, wrapping each one with
   * its message and cause.
   */
  private static <T> T call(Callable<T> callable) {
    try {
      return callable.call();
    } catch (Exception e) {
      throw new IllegalStateException(e.getMessage(), e);
    }
  }
}
