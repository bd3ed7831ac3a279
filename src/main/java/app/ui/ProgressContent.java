/*
 * An immutable value of three int fields for a progress display; the constructor sets only
 * message, leaving title and progress at 0. equals and hashCode use all three fields, so two
 * instances built from the same message are equal and hash alike.
 */
package app.ui;

public final class ProgressContent {
    public final int message;
    public final int title;
    public final int progress;

    public ProgressContent(int message) {
        this.message = message;
        this.title = 0;
        this.progress = 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProgressContent)) {
            return false;
        }
        ProgressContent progressContent = (ProgressContent) obj;
        if (this.message != progressContent.message) {
            return false;
        }
        if (this.title != progressContent.title) {
            return false;
        }
        return this.progress == progressContent.progress;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int itself, so message 5 gives (5 * 31 + 0) * 31 + 0 =
        // 4805.
        return Integer.hashCode(this.progress) + (Integer.hashCode(this.message) * 31 + Integer.hashCode(this.title)) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ProgressContent(message=");
        sb.append(this.message);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", progress=");
        sb.append(this.progress);
        return sb.append(")").toString();
    }
}
