/*
 * Pairs a bundle's coordinates with the URI of its resolved file.
 */
package org.mule.maven.client.api.model;

import java.net.URI;

public record BundleDependency(BundleDescriptor descriptor, URI bundleUri) {
}
