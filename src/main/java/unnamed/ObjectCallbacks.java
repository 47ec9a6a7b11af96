/*
 * Lifecycle-named hooks, each taking an object and doing nothing unless overridden.
 */
package unnamed;

public class ObjectCallbacks {


    public Object value;

    public void onStart(Object value) {

    }


    public void onStop(Object value) {

    }

    public void onResume(Object value) {

    }


    public void onPause(Object value) {

    }


    public void onDestroy(Object value) {

    }



}
