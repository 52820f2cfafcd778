/*
 * Keeps a local entry point whose one method forwards the emptiness check unchanged.
 */
package com.calsalia.wii.base.utils;

import java.util.Collection;

/** Another name for {@link com.app.common.core.util.CollectionUtils}. */
public class CollectionUtils {
    public static boolean isEmpty(Collection<?> collection) {
        return com.app.common.core.util.CollectionUtils.isEmpty(collection);
    }
}
