/*
 * Wraps one final ObservableArrayList, so bindings holding getItems() see every add, remove or
 * clear made here. remove drops only the first equal item.
 */
package ig.rightsledger.chatandroid;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

public class VMBaseItem<T> {

    private final ObservableList<T> items = new ObservableArrayList<>();

    public ObservableList<T> getItems() {
        return items;
    }

    public void addItem(T item) {
        items.add(item);
    }

    public void remove(T item) {
        items.remove(item);
    }

    public void removeAll() {
        items.clear();
    }
}
