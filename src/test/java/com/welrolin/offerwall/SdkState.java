package com.welrolin.offerwall;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;

/**
 * The ad SDK keeps its singletons in static fields, which live as long as the process. Robolectric
 * runs every test in one process with a new application, so each test starts the SDK afresh:
 * the singletons and cached objects (non-final static fields that aren't plain values or
 * collections) are dropped, as a new process would have them.
 */
public final class SdkState {
    private SdkState() {
    }

    public static void reset() throws Exception {
        File root = new File("src/main/java");
        reset(root, new File(root, "com/syteza/sadkla"));
    }

    private static void reset(File root, File dir) throws Exception {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                reset(root, f);
            } else if (f.getName().endsWith(".java")) {
                String path = root.toURI().relativize(f.toURI()).getPath();
                Class<?> c = Class.forName(path.substring(0, path.length() - 5).replace('/', '.'), false,
                        SdkState.class.getClassLoader());
                for (Field field : c.getDeclaredFields()) {
                    int m = field.getModifiers();
                    Class<?> t = field.getType();
                    if (!Modifier.isStatic(m) || Modifier.isFinal(m) || t.isPrimitive() || t == String.class
                            || Collection.class.isAssignableFrom(t) || Map.class.isAssignableFrom(t)) {
                        continue;
                    }
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }
}
