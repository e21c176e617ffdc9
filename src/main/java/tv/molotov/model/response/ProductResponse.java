/*
 * Plain data holder for a product; price is a boxed Double and may be null.
 */
package tv.molotov.model.response;

public class ProductResponse {
    public String id;
    public String name;
    public String picture;
    public Double price;
    public String description;
    public String code;
}
