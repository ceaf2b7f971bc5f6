/*
 * Creates a Maven client from a configuration and exposes the pom-file, local-repository and
 * settings supplier factories.
 */
package org.mule.maven.client.api;

import org.mule.maven.client.api.model.MavenConfiguration;

public interface MavenClientProvider {

  MavenClient createMavenClient(MavenConfiguration mavenConfiguration);

  PomFileSupplierFactory getPomFileSuppliers();

  LocalRepositorySupplierFactory getLocalRepositorySuppliers();

  SettingsSupplierFactory getSettingsSupplierFactory();
}
