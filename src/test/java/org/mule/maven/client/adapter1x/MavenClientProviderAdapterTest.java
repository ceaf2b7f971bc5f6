/*
 * Tests a client from MavenClientProviderAdapter that reads the user's ~/.m2 folder as a file-URI
 * remote repository and uses target/local-repository as its local one. The tests need junit 4.13.2
 * to be present in ~/.m2, and they need this project's own pom.xml.
 */
package org.mule.maven.client.adapter1x;

import static java.util.Optional.empty;
import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.eclipse.aether.repository.RemoteRepository;
import org.junit.Test;
import org.mule.maven.client.api.MavenClient;
import org.mule.maven.client.api.model.*;

public class MavenClientProviderAdapterTest {

  /**
   * A folder path, turned into a file URI so the resolver uses it as a default-layout remote
   * repository.
   */
  private final File remote = new File(System.getProperty("user.home"), ".m2/repository");
  private final RemoteRepository remoteRepository = new RemoteRepository.Builder("remote", "default", remote.toURI().toString()).build();
  private final MavenClient client = new MavenClientProviderAdapter()
      .createMavenClient(new MavenConfiguration(new File("target/local-repository"), List.of(remoteRepository)));
  private final BundleDescriptor junit = new BundleDescriptor("junit", "junit", "4.13.2", "jar", null);

  private static List<String> artifactIds(List<BundleDependency> dependencies) {
    return dependencies.stream().map(dependency -> dependency.descriptor().artifactId()).toList();
  }

  @Test
  public void resolvesVersionRange() {
    assertEquals(List.of("4.13.2"), client.resolveVersionRange(junit).getVersions());
  }

  @Test
  public void resolvesBundle() {
    assertEquals("junit-4.13.2.jar", new File(client.resolveBundleDescriptor(junit).bundleUri()).getName());
  }

  @Test
  public void resolvesBundleDependencies() {
    // Only junit's dependency comes back, not junit itself.
    assertEquals(List.of("hamcrest-core"), artifactIds(client.resolveBundleDescriptorDependencies(false, false, junit)));
  }

  @Test
  public void resolvesDescriptors() {
    File localRepository = new File("target/given-repository").getAbsoluteFile();
    List<BundleDependency> dependencies = client.resolveArtifactDependencies(List.of(junit), Optional.of(localRepository), empty());
    assertEquals(List.of("junit", "hamcrest-core"), artifactIds(dependencies));
    // The second entry, hamcrest-core, must lie under the given folder, which shows that the
    // per-call repository wins over the configured one.
    assertTrue(new File(dependencies.get(1).bundleUri()).toPath().startsWith(localRepository.toPath()));
  }

  @Test
  public void resolvesPomDependencies() {
    List<String> dependencies =
        new ArrayList<>(artifactIds(client.resolveArtifactDependencies(new File("pom.xml"), true, false, empty(), empty())));
    // Taking the dependencies without tests away from those with tests leaves the project's
    // test-scoped ones; removeAll must report a change.
    assertTrue(dependencies.removeAll(artifactIds(client.resolveArtifactDependencies(new File("."), false, false, empty(), empty()))));
    assertEquals(List.of("junit", "hamcrest-core"), dependencies);
  }

  @Test
  public void readsRawAndEffectiveModel() {
    // The raw POM has no build section, while the effective model fills in the default source
    // directory.
    assertNull(client.getRawPomModel(new File("pom.xml")).getBuild());
    assertTrue(client.getEffectiveModel(new File("."), empty()).getBuild().getSourceDirectory().endsWith("src/main/java"));
  }

  @Test(expected = IllegalStateException.class)
  public void failsOnMissingBundle() {
    // Version 0.0 cannot be resolved, and call turns that failure into IllegalStateException.
    client.resolveBundleDescriptor(new BundleDescriptor("junit", "junit", "0.0", "jar", null));
  }
}
