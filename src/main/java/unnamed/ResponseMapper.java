/*
 * Stateless converter whose invoke casts its argument to DeclarationOwner and returns
 * DeclarationMapper.map of it. Arguments of other types throw ClassCastException.
 */
package unnamed;

class ResponseMapper implements xl3 {
    
    public static final ResponseMapper instance = new ResponseMapper();
    
    public ResponseMapper() {}
    
    @Override
    public Object invoke(Object input) {
        DeclarationOwner declarationOwner = (DeclarationOwner)input;
        
        return DeclarationMapper.map(declarationOwner);
    }
}
