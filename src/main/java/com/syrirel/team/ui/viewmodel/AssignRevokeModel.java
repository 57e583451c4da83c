/*
 * Builds the two lists of member-product pairs for an assign-and-revoke request. The Jackson
 * annotation leaves either list out of the serialized output when it is empty.
 */
package com.syrirel.team.ui.viewmodel;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.syrirel.team.database.UserAccount;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AssignRevokeModel {

    @JsonSerialize(include = JsonSerialize.Inclusion.NON_EMPTY)
    private List<ProductMembers> productsToAssign = new ArrayList<>();
    @JsonSerialize(include = JsonSerialize.Inclusion.NON_EMPTY)
    private List<ProductMembers> productsToRevoke = new ArrayList<>();

    /**
     * Adds one pair per map entry, taking the user id from the key and the product id from the
     * mapped account. Because map keys are unique, no user appears twice within one call.
     */
    public void addProductToRevoke(Map<String, UserAccount> selectedMembersToRemove) {
        for (String userAccountId : selectedMembersToRemove.keySet()) {
            ProductMembers members = new ProductMembers();
            members.setUserAccountId(userAccountId);
            members.setProductId(selectedMembersToRemove.get(userAccountId).productId);
            productsToRevoke.add(members);
        }
    }

    /**
     * Hands members out to products up to each product's remaining count and removes every
     * assigned member from selectedMembers, so the caller sees that set shrink. For example, if A
     * is visited first, remaining {A:2, B:1} with members {u1, u2, u3, u4} gives u1 and u2 to A
     * and u3 to B, leaving u4 in the set. The map and set iteration orders decide who goes where.
     */
    public void addProductToAssign(Set<String> selectedMembers, Map<String, Integer> mapProductToRemaining) {
        for (String productId : mapProductToRemaining.keySet()) {
            int remaining = mapProductToRemaining.get(productId);
            Iterator<String> it = selectedMembers.iterator();
            while (it.hasNext() && remaining > 0) {
                ProductMembers members = new ProductMembers();
                String memberId = it.next().toString();
                members.setUserAccountId(memberId);
                members.setProductId(productId);
                remaining--;
                it.remove();
                productsToAssign.add(members);
            }
        }
    }

    public static class ProductMembers {
        private String userAccountId;
        private String productId;

        public String getUserAccountId() {
            return userAccountId;
        }

        public void setUserAccountId(String userAccountId) {
            this.userAccountId = userAccountId;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }
    }
}
