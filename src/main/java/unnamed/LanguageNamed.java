/*
 * Contract for anything that reports its name as a LanguageTag.
 */
package unnamed;

public interface LanguageNamed
{
	LanguageTag getName();
}
