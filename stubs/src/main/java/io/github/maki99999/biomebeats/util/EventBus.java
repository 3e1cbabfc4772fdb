// Stand-in for BiomeBeats (io.github.maki99999.biomebeats): its own publish/subscribe bus.
package io.github.maki99999.biomebeats.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class EventBus {
    private static final Map<Class<?>, List<Consumer<Object>>> SUBSCRIBERS = new HashMap<>();

    public static <T> void subscribe(Class<T> type, Consumer<T> subscriber) {
        SUBSCRIBERS.computeIfAbsent(type, t -> new ArrayList<>()).add(event -> subscriber.accept(type.cast(event)));
    }

    public static void publish(Object event) {
        SUBSCRIBERS.getOrDefault(event.getClass(), List.of()).forEach(subscriber -> subscriber.accept(event));
    }
}
