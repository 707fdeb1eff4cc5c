/*
 * Joins the host base and scope contracts and hands out config, routing, account and storage
 * access.
 */
package app.services;

import core.HostBase;
import core.HostScope;
import routing.Router;
import settings.Config;
import storage.Storage;

public interface ServiceHost extends HostBase, HostScope {
    Config getConfig();

    Router getRouter();

    Account getAccount();

    Storage getStorage();
}
