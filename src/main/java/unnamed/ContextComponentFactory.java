/*
 * Creates ContextComponent instances from three ValueProviders. Each get call reads all three
 * providers again and builds a new component.
 */
package unnamed;

import android.content.Context;

public final class ContextComponentFactory implements InstanceFactory<ContextComponent> {
	private final ValueProvider<Context> contextProvider;
	private final ValueProvider<String> stringProvider;
	private final ValueProvider<Integer> intProvider;

	public ContextComponentFactory(ValueProvider<Context> contextProvider, ValueProvider<String> stringProvider, ValueProvider<Integer> intProvider) {
		this.contextProvider = contextProvider;
		this.stringProvider = stringProvider;
		this.intProvider = intProvider;
	}

	public static ContextComponentFactory create(ValueProvider<Context> contextProvider, ValueProvider<String> stringProvider, ValueProvider<Integer> intProvider) {
		return new ContextComponentFactory(contextProvider, stringProvider, intProvider);
	}

	/**
	 * Builds a component directly from values that are already resolved; get delegates here.
	 */
	public static ContextComponent newInstance(Context context, String str, int i) {
		return new ContextComponent(context, str, i);
	}

	@Override
	public ContextComponent get() {
		// intValue() unboxes the provider's result, so a null Integer throws NullPointerException.
		return newInstance(this.contextProvider.get(), this.stringProvider.get(), this.intProvider.get().intValue());
	}
}
