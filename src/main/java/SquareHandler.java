import java.util.Stack;

/*Deals the nine Monster rooms of the dungeon*/

public class SquareHandler {
    private Stack<Monster> monsters = new Stack<Monster>();

    public SquareHandler() {
        // Because pushing happens in this order, Dragon ends up on top and pop() returns the names
        // in reverse.
        String[] names = {"Goblin", "Troll", "Skeleton", "Vampire", "Werewolf", "Zombie", "Ghost", "Orc", "Dragon"};
        for (String name : names)
            monsters.push(new Monster(name));
    } //end of constructor

    public Stack<Monster> getMonsters() {
        return monsters;
    } //end of getMonsters() method
} //end of SquareHandler class
