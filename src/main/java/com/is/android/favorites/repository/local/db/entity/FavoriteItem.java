/*
 * Generic mutable holder pairing a payload of type T with an id, favoriteId, label and order. Here
 * favoriteId is a field of its own, apart from id, whereas FavoriteLine and FavoritePlace answer
 * getFavoriteId with their id.
 */
package com.is.android.favorites.repository.local.db.entity;

/**
 * A favourite of the legacy stores: its id there, label, order and the item it holds.
 */
public abstract class FavoriteItem<T> {
    private String id;
    private String favoriteId;
    private String label;
    /**
     * A primitive int, so an order never set reads as 0.
     */
    private int order;
    private T data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(String favoriteId) {
        this.favoriteId = favoriteId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
