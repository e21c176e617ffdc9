package unnamed;

/**
 * Base type for a unit of work that subclasses run through execute.
 */
public abstract class Task
{
    public abstract void execute();
}
