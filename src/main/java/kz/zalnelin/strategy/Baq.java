package kz.zalnelin.strategy;

/** MainActivity holds one and calls nothing on it. */
public class Baq {
}
