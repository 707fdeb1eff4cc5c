/*
 * An empty public interface that declares no methods, constants or nested types.
 */
package core;

public interface HostScope {
}
