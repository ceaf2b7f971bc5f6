/*
 * Has a single method, so a lambda over a fixed list can implement it.
 */
package org.mule.maven.client.api;

import java.util.List;

public interface VersionRangeResult {

  List<String> getVersions();
}
