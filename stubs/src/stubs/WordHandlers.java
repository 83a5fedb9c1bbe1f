package stubs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the stand-in for the app's server: word books. GET /words/books -> [{id, name, count}];
 * GET /words/books/{id}/quiz?count=N (signed in) -> N questions of that book in random order, each
 * {word, example, is_new, options (the meaning and three others, shuffled), answer (its index)};
 * is_new is true the first time the user is asked the word.
 */
final class WordHandlers {
    /** Each book: its name, then word, meaning, example triples. */
    static final String[][] BOOKS = {
            {"四级核心词",
                    "abandon", "v. 放弃；抛弃", "They had to abandon the car in the snow.",
                    "ability", "n. 能力；才能", "She has the ability to explain things clearly.",
                    "absorb", "v. 吸收；吸引", "Plants absorb water through their roots.",
                    "accurate", "adj. 准确的", "The weather forecast was accurate today.",
                    "achieve", "v. 实现；达到", "You can achieve anything with hard work.",
                    "adapt", "v. 适应；改编", "It takes time to adapt to a new city.",
                    "adequate", "adj. 足够的；适当的", "The room has adequate light for reading.",
                    "advantage", "n. 优势；好处", "Speaking two languages is a big advantage.",
                    "afford", "v. 买得起；负担得起", "We can't afford a new house yet.",
                    "ancient", "adj. 古代的；古老的", "They visited an ancient temple.",
                    "anxious", "adj. 焦虑的；渴望的", "He was anxious about the exam.",
                    "appreciate", "v. 欣赏；感激", "I appreciate your help.",
                    "approach", "v. 接近 n. 方法", "Winter is approaching.",
                    "attempt", "v./n. 尝试；企图", "She made an attempt to climb the hill.",
                    "available", "adj. 可用的；有空的", "Is this seat available?",
                    "brief", "adj. 简短的", "He gave a brief speech.",
                    "capable", "adj. 有能力的", "She is capable of running the team.",
                    "challenge", "n. 挑战", "Learning a language is a challenge.",
                    "curious", "adj. 好奇的", "Children are curious about everything.",
                    "decline", "v. 下降；谢绝", "Sales declined last month."}
    };

    static void register(StubServer s) {
        Map<Long, Set<String>> seen = new ConcurrentHashMap<>();
        s.on("GET", "/words/books", r -> {
            List<Object> books = new ArrayList<>();
            for (int i = 0; i < BOOKS.length; i++) books.add(Json.of("id", i + 1, "name", BOOKS[i][0], "count", (BOOKS[i].length - 1) / 3));
            return books;
        });
        s.on("GET", "/words/books/*", r -> {
            long user = r.user().id;
            String[] parts = r.path.split("/");
            if (parts.length < 5 || !parts[4].equals("quiz")) throw new StubServer.Fail(404, "单词本不存在");
            return quiz(Integer.parseInt(parts[3]), Integer.parseInt(r.query.getOrDefault("count", "10")),
                    seen.computeIfAbsent(user, k -> ConcurrentHashMap.newKeySet()));
        });
    }

    /** count questions (at most the book's words) of book id in random order; mine holds the words asked before. */
    static List<Object> quiz(int id, int count, Set<String> mine) {
        if (id < 1 || id > BOOKS.length) throw new StubServer.Fail(404, "单词本不存在");
        String[] book = BOOKS[id - 1];
        int words = (book.length - 1) / 3;
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < words; i++) order.add(i);
        Collections.shuffle(order);
        count = Math.min(words, count);
        List<Object> questions = new ArrayList<>();
        for (int q = 0; q < count; q++) {
            int w = order.get(q);
            List<Integer> others = new ArrayList<>(order);
            others.remove(Integer.valueOf(w));
            Collections.shuffle(others);
            List<Integer> picks = new ArrayList<>(others.subList(0, 3));
            picks.add(w);
            Collections.shuffle(picks);
            List<String> options = new ArrayList<>();
            for (int p : picks) options.add(book[1 + p * 3 + 1]);
            String word = book[1 + w * 3];
            questions.add(Json.of("word", word, "example", book[1 + w * 3 + 2], "is_new", mine.add(word),
                    "options", options, "answer", picks.indexOf(w)));
        }
        return questions;
    }
}
