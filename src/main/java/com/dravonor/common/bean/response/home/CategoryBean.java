/*
 * Plain data holder for one category in a tree: children nests categories of the same type,
 * parentId points upward, and products lists the items filed under it.
 */
package com.dravonor.common.bean.response.home;

import java.util.List;

public class CategoryBean {
    protected String categoryId;
    protected String categoryName;
    protected String parentId;
    /**
     * Unlike the other fields it is private, so subclasses reach it only through the accessors.
     */
    private List<CategoryBean> children;
    protected List<ProductBean> products;


    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<CategoryBean> getChildren() {
        return children;
    }

    public String getParentId() {
        return parentId;
    }

    public List<ProductBean> getProducts() {
        return products;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setChildren(List<CategoryBean> children) {
        this.children = children;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setProducts(List<ProductBean> products) {
        this.products = products;
    }
}
