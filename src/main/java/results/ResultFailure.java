package results;

/** Kotlin's Result.Failure under the name a screen tests for; I8.Failure, what createFailure makes, is one. */
public interface ResultFailure {
}
