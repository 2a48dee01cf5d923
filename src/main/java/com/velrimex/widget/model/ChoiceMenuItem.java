/*
 * Menu entry that pairs a display name with a value.
 */
package com.velrimex.widget.model;

import java.util.Objects;

/**
 * 单选菜单项：显示名与值；相等只比较值
 */
public class ChoiceMenuItem<T> {

    public String name;

    public T value;

    public ChoiceMenuItem(String name, T value) {
        this.name = name;
        this.value = value;
    }

    /**
     * 只带值，用于在列表里查找
     */
    public ChoiceMenuItem(T value) {
        this(null, value);
    }

    public String getName() {
        return name;
    }

    public T getValue() {
        return value;
    }

    /**
     * Equality and the hash use only value, and the class must match exactly, so a value-only item
     * equals a named item with the same value.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return Objects.equals(value, ((ChoiceMenuItem<?>) o).value);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(value);
    }
}
