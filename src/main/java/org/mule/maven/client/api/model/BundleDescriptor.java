/*
 * Maven coordinates; the classifier may be null, as it is in the tests.
 */
package org.mule.maven.client.api.model;

public record BundleDescriptor(String groupId, String artifactId, String version, String type, String classifier) {
}
