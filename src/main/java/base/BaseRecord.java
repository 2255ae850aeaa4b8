package base;

/**
 * Declares an abstract class with no fields, constructors or methods of its own.
 */
public abstract class BaseRecord {
}
