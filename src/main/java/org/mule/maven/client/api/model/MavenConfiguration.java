/*
 * Holds the fallback local repository folder and the remote repositories that the client's
 * resolution requests use.
 */
package org.mule.maven.client.api.model;

import java.io.File;
import java.util.List;

import org.eclipse.aether.repository.RemoteRepository;

public record MavenConfiguration(File localMavenRepositoryLocation, List<RemoteRepository> remoteRepositories) {
}
