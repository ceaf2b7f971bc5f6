/*
 * Rebuilds bundle descriptors and dependencies field by field as new records, one at a time or
 * over a list. The dependency form rebuilds its descriptor and passes the bundle URI through
 * unchanged.
 */
package org.mule.maven.client.adapter1x;

import java.util.List;

import org.mule.maven.client.api.model.*;

class BundleUtils {

  static BundleDescriptor descriptorFrom1x(BundleDescriptor descriptor) {
    return new BundleDescriptor(descriptor.groupId(), descriptor.artifactId(), descriptor.version(), descriptor.type(),
        descriptor.classifier());
  }

  static List<BundleDescriptor> descriptorsFrom1x(List<BundleDescriptor> descriptors) {
    // Stream order is kept, and the list from toList cannot be modified.
    return descriptors.stream().map(BundleUtils::descriptorFrom1x).toList();
  }

  static BundleDependency dependencyTo1x(BundleDependency dependency) {
    return new BundleDependency(descriptorFrom1x(dependency.descriptor()), dependency.bundleUri());
  }

  static List<BundleDependency> dependenciesTo1x(List<BundleDependency> dependencies) {
    return dependencies.stream().map(BundleUtils::dependencyTo1x).toList();
  }
}
