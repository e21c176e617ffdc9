package unnamed

private fun Module.defineModule() {
    // The Boolean comes from the caller's parameters; the six other arguments are resolved with
    // get().
    viewModel { (flag: Boolean) -> DevicesViewModel(flag, get(), get(), get(), get(), get(), get()) }
}

private val deviceModule: Module = module { defineModule() }

fun getModule(): Module = deviceModule
