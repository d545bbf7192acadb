package com.model;

/**
 * A product of the catalogue list. ProductActivity keeps a list of these but reads nothing from
 * it, so the class holds no fields.
 */
public class ProductModel {
}
