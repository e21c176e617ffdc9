/*
 * Stateless function object whose invoke casts its argument to MapperInput and returns
 * Mappers.convert's result.
 */
package unnamed;

class MapperFunction implements xl3 {
    public static final MapperFunction INSTANCE = new MapperFunction();

    public MapperFunction() {
    }

    @Override
    public Object invoke(Object obj) {
        return Mappers.convert((MapperInput) obj);
    }
}
