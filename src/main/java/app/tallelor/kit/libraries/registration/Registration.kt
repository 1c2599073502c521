package app.tallelor.kit.libraries.registration

import app.tallelor.kit.resources.ResourceProvider

/**
 * library may be null, so callers must handle a registration without one.
 */
public interface Registration {
    public val library: ResourceProvider?
}
