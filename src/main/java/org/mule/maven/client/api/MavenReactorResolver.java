/*
 * An Aether workspace reader that the client sets on each resolution session it is given.
 */
package org.mule.maven.client.api;

import org.eclipse.aether.repository.WorkspaceReader;

public interface MavenReactorResolver extends WorkspaceReader {
}
