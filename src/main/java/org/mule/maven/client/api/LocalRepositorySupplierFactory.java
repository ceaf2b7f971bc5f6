/*
 * A type with no methods; the shown provider hands out empty anonymous instances of it.
 */
package org.mule.maven.client.api;

public interface LocalRepositorySupplierFactory {
}
