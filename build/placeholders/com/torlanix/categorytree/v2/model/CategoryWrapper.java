// BUILD PLACEHOLDER (owned by coupons): replaced when the real class lands; not app code.
package com.torlanix.categorytree.v2.model;

public class CategoryWrapper {
}
