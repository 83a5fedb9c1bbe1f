/*
 * Fetches the room's questions with the player's token, casts the value Match.call returns to a
 * JSON array and parses it into Question objects. The n argument is not stored.
 */
package wordpk;

import org.json.JSONArray;

import api.ApiClient;
import functions.Callback;

/** The room's question set, the same for both players (GET /wordpk/rooms/{id}/questions). */
public final class GenerateQuestionsTask implements Callback {
    private final String token;
    private final Match match;

    public GenerateQuestionsTask(String token, Match match, int n) {
        this.token = token;
        this.match = match;
    }

    @Override
    public Object invoke() {
        return Question.list((JSONArray) Match.call(ApiClient.request(0, "/wordpk/rooms/" + match.id + "/questions", token)));
    }
}
