package app.parse;

/**
 * Only this constructor sets cause, and always to null. Since the class is final, printStackTrace
 * here always takes the plain super branch.
 */
public final class PositionException extends Exception {



    /**
     * Stays -1 when no position is given.
     */
    protected int line = -1;

    protected int column = -1;

    protected Throwable cause;

    public PositionException(String message, Parser position) {
        // The message is followed by " (position:...) ". A null message or position leaves that
        // part out.
        super((message == null ? "" : message + " ")
                + (position == null ? ""
                        : "(position:" + position.getPositionDescription()
                                + ") "));
        if (position != null) {
            this.line = position.getLineNumber();
            this.column = position.getColumnNumber();
        }
        this.cause = null;

    }

    @Override
    public final void printStackTrace() {
        if (this.cause == null) {
            super.printStackTrace();
        } else {
            // Holding the System.err lock keeps the header and the nested trace together.
            synchronized (System.err) {
                System.err.println(super.getMessage() + "; nested exception is:");
                this.cause.printStackTrace();
            }
        }
    }


}
