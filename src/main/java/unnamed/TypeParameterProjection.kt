/*
 * Projects a type parameter with fixed OUT_VARIANCE and b() true, and a() returns this same
 * instance. Its type comes from typeParameter.b(), computed lazily once in PUBLICATION mode.
 */
package unnamed

class TypeParameterProjection(private val typeParameter: p79) : d89() {

    /**
     * In PUBLICATION mode concurrent threads may each run typeParameter.b(), but all of them get
     * the first stored result.
     */
    private val lazyType = lazy(LazyThreadSafetyMode.PUBLICATION) {
        typeParameter.b()
    }

    private val projectionType by lazyType

    override fun c(): vl9 {
        return vl9.OUT_VARIANCE
    }

    override fun getType(): uw4 {
        return projectionType
    }

    override fun b(): Boolean {
        return true
    }

    override fun a(kotlinTypeRefiner: cx4): c89 {
        return this
    }
}
