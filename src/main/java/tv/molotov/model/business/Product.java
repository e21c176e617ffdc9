/*
 * Plain data holder for a product. price is a boxed Double and can be null.
 */
package tv.molotov.model.business;

public class Product {
    public String id;
    public String code;
    public String name;
    public String description;
    public String picture;
    public Double price;
}
