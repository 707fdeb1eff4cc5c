/*
 * An empty interface that declares no methods and no constants.
 */
package app.services;

public interface Account {
}
