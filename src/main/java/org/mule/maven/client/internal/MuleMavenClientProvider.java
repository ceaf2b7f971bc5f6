/*
 * Creates a new client for each call. The three factory getters each return a new, empty anonymous
 * instance of their method-less type.
 */
package org.mule.maven.client.internal;

import org.mule.maven.client.api.*;
import org.mule.maven.client.api.model.MavenConfiguration;

public class MuleMavenClientProvider implements MavenClientProvider {

  @Override
  public MavenClient createMavenClient(MavenConfiguration mavenConfiguration) {
    return new MuleMavenClient(mavenConfiguration);
  }

  @Override
  public PomFileSupplierFactory getPomFileSuppliers() {
    return new PomFileSupplierFactory() {};
  }

  @Override
  public LocalRepositorySupplierFactory getLocalRepositorySuppliers() {
    return new LocalRepositorySupplierFactory() {};
  }

  @Override
  public SettingsSupplierFactory getSettingsSupplierFactory() {
    return new SettingsSupplierFactory() {};
  }
}
