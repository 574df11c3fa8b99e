// Stand-in for Minecraft's ListTag (not served here): a list of tags of one type.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * set is not overridden, so it throws UnsupportedOperationException, while Minecraft's list
 * replaces the element.
 */
public class class_2499 extends class_2483<class_2520> {
    private final List<class_2520> list = new ArrayList<>();

    /** The type id of the elements, 0 while empty. */
    public byte method_10601() {
        return list.isEmpty() ? 0 : list.get(0).method_10711();
    }

    @Override
    public class_2520 get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public void add(int index, class_2520 tag) {
        if (!list.isEmpty() && tag.method_10711() != method_10601()) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.method_10711() + " to list of " + method_10601());
        }
        list.add(index, tag);
    }

    @Override
    public class_2520 remove(int index) {
        return list.remove(index);
    }

    public class_2487 method_10602(int index) {
        return index >= 0 && index < list.size() && list.get(index) instanceof class_2487 tag ? tag : new class_2487();
    }

    public String method_10608(int index) {
        return index >= 0 && index < list.size() && list.get(index) instanceof class_2519 tag ? tag.method_10714() : "";
    }

    @Override
    public byte method_10711() {
        return 9;
    }
}
