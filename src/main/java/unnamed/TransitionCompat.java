/*
 * Wraps Android framework transition APIs behind Object-typed parameters so callers compile
 * without referencing Transition classes, checking the running SDK level on each call. On KitKat
 * and later most methods create or drive real Scene, Transition and TransitionSet objects, with
 * window, epicenter and some view calls further limited to Lollipop; below those levels setters do
 * nothing, getters return null and factories return a FallbackTransition. createScene and go pair
 * up: on old platforms the scene is the raw Runnable, and go runs it directly, firing registered
 * ObjectCallbacks around it. ObjectCallbacks keeps the framework listener in its value field so
 * removeTransitionListener can later detach it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.transition.ChangeBounds;
import android.transition.ChangeTransform;
import android.transition.Fade;
import android.transition.Scene;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.leanback.transition.FadeAndShortSlide;
import androidx.leanback.transition.TransitionEpicenterCallback;

import java.util.ArrayList;

/**
 * Helpers that use framework transitions where the platform supports them
 * and fall back to a placeholder object otherwise.
 */
public final class TransitionCompat {

    /**
     * Returns a Scene whose enter action is the runnable on KitKat and later, otherwise the
     * runnable itself; go relies on this to cast the result back.
     */
    public static Object createScene(ViewGroup sceneRoot, Runnable action) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Scene scene = new Scene(sceneRoot);
            scene.setEnterAction(action);
            return scene;
        } else {
            return action;
        }
    }

    public static Object createChangeBounds(boolean reparent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ChangeBounds changeBounds = new ChangeBounds();
            changeBounds.setReparent(reparent);
            return changeBounds;
        } else {
            // The fallback object has no animation behaviour; it only collects listeners for go.
            return new FallbackTransition(); // Fallback
        }
    }

    public static Object createChangeTransform() {
        // ChangeTransform needs Lollipop, a higher level than the KitKat check used for
        // ChangeBounds and Fade.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new ChangeTransform();
        } else {
            return new FallbackTransition();
        }
    }

    /**
     * fadingMode is passed straight to Fade, so it takes Fade's IN, OUT or IN|OUT constants.
     */
    public static Object createFade(int fadingMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return new Fade(fadingMode);
        } else {
            return new FallbackTransition();
        }
    }

    public static Object createFadeAndShortSlide(int edge) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new FadeAndShortSlide(edge);
        } else {
            return new FallbackTransition();
        }
    }

    /**
     * Same as createFadeAndShortSlide, but it also sets the slide distance on the created
     * transition; the fallback ignores distance.
     */
    public static Object createFadeAndShortSlideWithDistance(int edge, float distance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            FadeAndShortSlide transition = new FadeAndShortSlide(edge);
            transition.setDistance(distance);
            return transition;
        } else {
            return new FallbackTransition();
        }
    }

    /**
     * When sequential is true, children play one after another in the order they were added; when
     * false, they start together.
     */
    public static Object createTransitionSet(boolean sequential) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            TransitionSet transition = new TransitionSet();
            transition.setOrdering(
                    sequential ? TransitionSet.ORDERING_SEQUENTIAL : TransitionSet.ORDERING_TOGETHER);
            return transition;
        } else {
            return new FallbackTransition();
        }
    }

    /**
     * resourceId must name a transition resource; below KitKat it is ignored and a fallback is
     * returned.
     */
    public static Object inflateTransition(Context context, int resourceId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return TransitionInflater.from(context).inflateTransition(resourceId);
        } else {
            return new FallbackTransition();
        }
    }

    /**
     * Below Lollipop this does nothing; otherwise transition must be a framework Transition or the
     * cast throws.
     */
    public static void setEnterTransition(Window window, Object transition) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setEnterTransition((Transition) transition);
        }
    }

    public static void setReturnTransition(Window window, Object transition) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setReturnTransition((Transition) transition);
        }
    }

    /**
     * Returns null below Lollipop, so callers must handle a missing transition.
     */
    public static Object getSharedElementEnterTransition(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return window.getSharedElementEnterTransition();
        } else {
            return null;
        }
    }

    public static void setSharedElementEnterTransition(Window window, Object transition) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setSharedElementEnterTransition((Transition) transition);
        }
    }

    public static Object getSharedElementReturnTransition(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return window.getSharedElementReturnTransition();
        } else {
            return null;
        }
    }

    public static void setSharedElementReturnTransition(Window window, Object transition) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setSharedElementReturnTransition((Transition) transition);
        }
    }

    public static void setTransitionGroup(ViewGroup viewGroup, boolean transitionGroup) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            viewGroup.setTransitionGroup(transitionGroup);
        }
    }

    /**
     * Below KitKat nothing is added, so a fallback set stays empty and go only runs the scene and
     * listeners.
     */
    public static void addTransition(Object transitionSet, Object transition) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ((TransitionSet) transitionSet).addTransition((Transition) transition);
        }
    }

    public static void addTarget(Object transitionSet, View target) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ((Transition) transitionSet).addTarget(target);
        }
    }

    public static void addTarget(Object transitionSet, int targetId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ((Transition) transitionSet).addTarget(targetId);
        }
    }

    /**
     * When exclude is true the target is removed from the transition; when false it is put back.
     */
    public static void excludeTarget(Object transition, View target, boolean exclude) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ((Transition) transition).excludeTarget(target, exclude);
        }
    }

    public static void excludeTarget(Object transition, int targetId, boolean exclude) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ((Transition) transition).excludeTarget(targetId, exclude);
        }
    }

    public static void setStartDelay(Object transition, long startDelay) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ((Transition) transition).setStartDelay(startDelay);
        }
    }

    /**
     * Adapts the leanback callback into the framework's EpicenterCallback and forwards each query;
     * a null callback clears the epicenter callback instead.
     */
    public static void setEpicenterCallback(Object transition, final TransitionEpicenterCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (callback == null) {
                ((Transition) transition).setEpicenterCallback(null);
            } else {
                ((Transition) transition).setEpicenterCallback(
                        new Transition.EpicenterCallback() {
                            @Override
                            public Rect onGetEpicenter(Transition transition) {
                                return callback.onGetEpicenter(transition);
                            }
                        });
            }
        }
    }

    public static void addTransitionListener(
            Object transition, final ObjectCallbacks objectCallbacks) {
        // A null callbacks object is ignored on every platform level.
        if (objectCallbacks == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Framework start and end events go to onDestroy and onStop, the same pair go fires
            // before and after the fallback scene, so both paths report a run the same way.
            Transition.TransitionListener impl =
                    new Transition.TransitionListener() {
                        @Override
                        public void onTransitionStart(Transition transition) {
                            objectCallbacks.onDestroy(transition);
                        }

                        @Override
                        public void onTransitionEnd(Transition transition) {
                            objectCallbacks.onStop(transition);
                        }

                        @Override
                        public void onTransitionCancel(Transition transition) {
                            objectCallbacks.onStart(transition);
                        }

                        @Override
                        public void onTransitionPause(Transition transition) {
                            objectCallbacks.onResume(transition);
                        }

                        @Override
                        public void onTransitionResume(Transition transition) {
                            objectCallbacks.onPause(transition);
                        }
                    };
            // Keeping the wrapper here is what lets removeTransitionListener detach it later.
            objectCallbacks.value = impl;
            ((Transition) transition).addListener(impl);
        } else {
            // Below KitKat, transition must be a FallbackTransition; its list is created lazily
            // when the first listener is added.
            FallbackTransition impl = ((FallbackTransition) transition);
            if (impl.listeners == null) {
                impl.listeners = new ArrayList<ObjectCallbacks>();
            }
            impl.listeners.add(objectCallbacks);
        }
    }

    public static Object getEnterTransition(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return window.getEnterTransition();
        } else {
            return null;
        }
    }

    public static Object getReturnTransition(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return window.getReturnTransition();
        } else {
            return null;
        }
    }

    /**
     * Below Lollipop this does nothing.
     */
    public static void beginDelayedTransition(ViewGroup sceneRoot, Object transition) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TransitionManager.beginDelayedTransition(sceneRoot, (Transition) transition);
        }
    }

    public static void go(Object scene, Object transition) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            TransitionManager.go((Scene) scene, (Transition) transition);
        } else {
            // transition may be null here; the listener loops are then skipped, while the scene
            // still runs.
            FallbackTransition impl = (FallbackTransition) transition;
            if (impl != null && impl.listeners != null) {
                // The size is read once, so listeners added during a callback are not called in
                // this pass.
                final int NUM_LISTENERS = impl.listeners.size();
                for (int i = 0; i < NUM_LISTENERS; i++) {
                    impl.listeners.get(i).onDestroy(transition);
                }
            }
            // On these platforms createScene returned the enter action itself, so it is run
            // directly.
            Runnable runnable = (Runnable) scene;
            if (runnable != null) {
                runnable.run();
            }
            if (impl != null && impl.listeners != null) {
                final int NUM_LISTENERS = impl.listeners.size();
                for (int i = 0; i < NUM_LISTENERS; i++) {
                    impl.listeners.get(i).onStop(transition);
                }
            }
        }
    }

    public static void removeTransitionListener(
            Object transition, ObjectCallbacks objectCallbacks) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Without a stored wrapper there is nothing to remove; clearing value afterwards lets
            // the same ObjectCallbacks be added again.
            if (objectCallbacks != null && objectCallbacks.value != null) {
                ((Transition) transition).removeListener((Transition.TransitionListener) objectCallbacks.value);
                objectCallbacks.value = null;
            }
        } else {
            FallbackTransition impl = ((FallbackTransition) transition);
            if (impl.listeners != null) {
                // Removal uses the list's equals match and drops only the first occurrence.
                impl.listeners.remove(objectCallbacks);
            }
        }
    }

    /**
     * Lets callers branch on the same Lollipop check used here.
     */
    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Returned by the factories below KitKat or Lollipop; listeners stays null until
     * addTransitionListener adds the first callback.
     */
    public static class FallbackTransition {

        public ArrayList<ObjectCallbacks> listeners;

        public FallbackTransition() {
        }
    }

}
