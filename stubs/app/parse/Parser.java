package app.parse;

/**
 * Stand-in for the outside parser library's position source: what a PositionException reports of
 * where parsing stood.
 */
public interface Parser {

    String getPositionDescription();

    int getLineNumber();

    int getColumnNumber();
}
