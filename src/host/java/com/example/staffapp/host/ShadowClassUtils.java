/*
 * Answers ARouter's request for the class names in a package by asking the class loader for every
 * class-path root that holds that package path, then reading each jar's entries or each
 * directory's files. Names from all roots go into one set, so a class found under two roots counts
 * once.
 */
package com.example.staffapp.host;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Host part: ARouter finds its generated route tables by scanning the app's dex files, which the
 * JVM host has none of; this lists the classes of the package from the class path instead.
 */
@Implements(ClassUtils.class)
public class ShadowClassUtils {

    @Implementation
    protected static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
        Set<String> names = new HashSet<>();
        String path = packageName.replace('.', '/');
        Enumeration<URL> roots = ShadowClassUtils.class.getClassLoader().getResources(path);
        while (roots.hasMoreElements()) {
            URL root = roots.nextElement();
            // A jar root: every entry below the package path counts, subpackages included;
            // dropping the six characters of ".class" and dotting the slashes turns "a/b/C.class"
            // into "a.b.C".
            if ("jar".equals(root.getProtocol())) {
                try (JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile()) {
                    for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                        String name = entries.nextElement().getName();
                        if (name.startsWith(path + "/") && name.endsWith(".class")) {
                            names.add(name.substring(0, name.length() - 6).replace('/', '.'));
                        }
                    }
                }
            } else {
                try {
                    // A directory root: only its direct files are listed, with a null list read as
                    // empty; folders there are skipped since they lack the .class ending.
                    String[] files = new File(root.toURI()).list();
                    for (String file : files == null ? new String[0] : files) {
                        if (file.endsWith(".class")) {
                            names.add(packageName + "." + file.substring(0, file.length() - 6));
                        }
                    }
                } catch (URISyntaxException e) {
                    throw new IOException(e);
                }
            }
        }
        return names;
    }
}
