// Stand-in for ButterKnife: one class for both generations the app holds. bind() runs the
// checked-in X_ViewBinding (8.x) or X$$ViewBinder (7.x) of the target's class or a superclass.
package butterknife;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.WeakHashMap;

public final class ButterKnife {
    private static final Map<Object, ViewBinder<Object>> BOUND = new WeakHashMap<>();

    private ButterKnife() {
    }

    public interface ViewBinder<T> {
        void bind(Finder finder, T target, Object source);

        void unbind(T target);
    }

    public static class Finder {
        @SuppressWarnings("unchecked")
        public <T> T findRequiredView(Object source, int id, String who) {
            View view;
            if (source instanceof Activity) {
                view = ((Activity) source).findViewById(id);
            } else if (source instanceof Dialog) {
                view = ((Dialog) source).findViewById(id);
            } else {
                view = ((View) source).findViewById(id);
            }
            if (view == null) {
                throw new IllegalStateException("Required view with ID " + id + " for " + who + " was not found.");
            }
            return (T) view;
        }

        @SuppressWarnings("unchecked")
        public <T> T castView(View view, int id, String who) {
            return (T) view;
        }
    }

    public static Unbinder bind(Activity target) {
        return bind(target, target, target.getWindow().getDecorView());
    }

    public static Unbinder bind(Object target, View source) {
        return bind(target, source, source);
    }

    @SuppressWarnings("unchecked")
    private static Unbinder bind(Object target, Object finderSource, View source) {
        // The binding is looked up afresh on every call, where ButterKnife caches what it finds
        // per class, and the walk climbs to Object instead of stopping at android. and java.
        // classes as the library does.
        for (Class<?> cls = target.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            try {
                Class<?> binding = Class.forName(cls.getName() + "_ViewBinding", true, cls.getClassLoader());
                Constructor<?> constructor = binding.getConstructor(cls, View.class);
                return (Unbinder) constructor.newInstance(target, source);
            } catch (ClassNotFoundException ignored) {
                // not an 8.x target: try the 7.x binder
            } catch (ReflectiveOperationException e) {
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                throw new RuntimeException("Unable to bind " + cls.getName(), cause);
            }
            try {
                Class<?> binder = Class.forName(cls.getName() + "$$ViewBinder", true, cls.getClassLoader());
                final ViewBinder<Object> viewBinder = (ViewBinder<Object>) binder.newInstance();
                viewBinder.bind(new Finder(), target, finderSource);
                BOUND.put(target, viewBinder);
                final Object bound = target;
                return new Unbinder() {
                    @Override
                    public void unbind() {
                        ButterKnife.unbind(bound);
                    }
                };
            } catch (ClassNotFoundException ignored) {
                // look at the superclass
            } catch (InstantiationException | IllegalAccessException e) {
                throw new RuntimeException("Unable to bind " + cls.getName(), e);
            }
        }
        return Unbinder.EMPTY;
    }

    public static void unbind(Object target) {
        ViewBinder<Object> binder = BOUND.remove(target);
        if (binder != null) {
            binder.unbind(target);
        }
    }
}
