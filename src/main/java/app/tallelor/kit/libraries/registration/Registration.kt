package app.tallelor.kit.libraries.registration

import app.tallelor.kit.resources.ResourceProvider

/**
 * The resource provider (library) one registration brings.
 */
public interface Registration {
    public val library: ResourceProvider
}
