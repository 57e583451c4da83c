/*
 * Collects product ids into two lists, one to assign and one to revoke, wrapping each id in a
 * Product that holds only that id.
 */
package com.syrirel.team.ui.viewmodel;

import java.util.ArrayList;
import java.util.List;

public class AssignProductsRequestModel {
    private List<Product> productsToAssign = new ArrayList<>();
    private List<Product> productsToRevoke = new ArrayList<>();

    public void addProductToAssign(String productId) {
        Product product=new Product();
        product.setProductId(productId);
        productsToAssign.add(product);
    }

    public void addProductToRevoke(String productId) {
        Product product=new Product();
        product.setProductId(productId);
        productsToRevoke.add(product);
    }

    /**
     * The class is inner rather than static, so each Product is tied to the enclosing request
     * instance.
     */
    public class Product {

        private String productId;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

    }
}
