package net.zendebex.LuooFM;

public class MusicianJobsTest {
}
