/*
 * A single-method source: subscribe hands it an Observer that receives values of T.
 */
package unnamed;

import io.reactivex.Observer;

public interface ObservableSource<T> {
    void subscribe(Observer<? super T> observer);
}
