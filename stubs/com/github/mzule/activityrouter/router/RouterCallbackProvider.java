// Stands in for ActivityRouter (not served by Maven Central).
package com.github.mzule.activityrouter.router;

/** Implemented by the Application: its callback serves every open that names none. */
public interface RouterCallbackProvider {
    RouterCallback provideRouterCallback();
}
